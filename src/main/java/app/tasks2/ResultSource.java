/*
 * Supplies a designer result, both as an asynchronous task and directly.
 */
package app.tasks2;

import com.google.android.gms.tasks.Task;

public interface ResultSource {
    Task<DesignerResult> getResultTask();
    DesignerResult getResult();
}
