package o;

/** A slot of the update core (UpdateCore.installListener) that nothing in the app fills. */
public interface InstallListener {
}
