/*
 * A pager page that is told when it becomes the shown page and when it stops being so.
 */
package app.onboarding;

/** A page of the city pager that runs while it is the shown page. */
public interface PageController {
    void setActive(boolean active);
}
