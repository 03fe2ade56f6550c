/*
 * Declares a final subclass of AbstractTaskHelper that adds no members.
 */
package app.work;

public final class WorkTaskExtension extends app.task.AbstractTaskHelper {
}
