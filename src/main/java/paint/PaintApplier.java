/*
 * Declares VolumeConverter and adds no members of its own.
 */
package paint;

import audio.VolumeConverter;

public class PaintApplier implements VolumeConverter {
}
