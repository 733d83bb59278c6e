package o;

/** A slot of the update core (UpdateCore.apkInfo) that nothing in the app fills. */
public interface ApkInfo {
}
