package app;

/** The install's progress (UpdateProxy.install); nothing in the app reports it. */
public interface InstallProgress {
}
