package com.bun.miitmdid.utils;

/**
 * Told by a supplier once its identifiers are read (the suppliers' native a(listener) takes it).
 */
public interface SupplierListener {
}
