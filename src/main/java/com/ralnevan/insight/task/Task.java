/*
 * Contract for one unit of work, run by calling execute.
 */
package com.ralnevan.insight.task;

public interface Task {
    void execute();
}
