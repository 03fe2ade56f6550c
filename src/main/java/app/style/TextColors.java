/*
 * A single static colour that the home cards share; it is 0 until it is set.
 */
package app.style;

/**
 * Text colours shared by the home cards, taken from the app's colours when the first card is built.
 */
public final class TextColors {
    public static int subTextColor;
}
