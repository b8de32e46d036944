/*
 * Stand-in for play-services-tasks' RuntimeExecutionException: thrown by the Task stand-in's
 * getResult when the task failed with an exception of another type than the caller names.
 */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
