// Stand-in for AndroidAutoSize's CancelAdapt (not served here): a marker for screens that keep the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
