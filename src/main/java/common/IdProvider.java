package common;

/**
 * The device-identifier engine (com.bun.miitmdid.core.IdManager, native).
 */
public interface IdProvider {
}
