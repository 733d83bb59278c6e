package o;

/**
 * The scrap that ScrapHolder exposes; no file reads a member of it.
 */
public class Scrap {
}
