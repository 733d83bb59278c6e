package shared;

/** The keys that the server resource lists are cached under, one per list. */
public final class ResourceKeys {

    private ResourceKeys() {
    }

    public static String rankLevel() {
        return "resource_rank_level";
    }

    public static String verified() {
        return "resource_verified";
    }
}
