/*
 * Contract for one section of a page; visible is plain state that the owning page keeps current.
 */
package pages;

/**
 * One section of the air-quality page. The page sets visible before calling onVisible or
 * onHidden, and passes on data changes, city selection and the text style.
 */
public abstract class PageListener {

    public boolean visible;

    /**
     * Gets the changed city's id and the caller's flags, passed through unchanged.
     */
    public abstract void onDataUpdated(int cityId, int flags);

    public abstract void onVisible();

    public abstract void onHidden();

    public abstract void onPageSelected(int cityId);

    public abstract void applyTheme(int textColor, int secondaryTextColor, float textScale);
}
