/*
 * Holds named integer identifiers for country, gift, promotion and privacy entries as compile-time
 * constants, one per name and consecutive from 2130903040; the class cannot be instantiated.
 */
package app.resource;

public final class MiscRes {

    public static final int eu_country = 2130903040;
    public static final int gift_desc_key = 2130903041;
    public static final int gift_desc_value = 2130903042;
    public static final int gift_title_key = 2130903043;
    public static final int gift_title_value = 2130903044;
    public static final int promotion_terms_of_service_permissions = 2130903045;
    public static final int show_privacy_country = 2130903046;
    public static final int target_country = 2130903047;

    private MiscRes() {
    }
}
