package common;

import java.io.File;

import o.AppContextHolder;

/**
 * A directory of the app's own storage (DiscardStorageClear), made by name: where it lies (DEFAULT_LOCATION: the
 * app's files), whether a cache clear may empty it, and the file a key names in it.
 */
public final class StorageDir {

    /** The app's internal files directory. */
    public static final int DEFAULT_LOCATION = 0;

    private final File dir;
    private final boolean clearable;

    private StorageDir(File dir, boolean clearable) {
        this.dir = dir;
        this.clearable = clearable;
    }

    public static Builder named(String name) {
        return new Builder(name);
    }

    public boolean isClearable() {
        return clearable;
    }

    public File getDir() {
        dir.mkdirs();
        return dir;
    }

    public File getFile(String key) {
        return new File(getDir(), key);
    }

    public static final class Builder {
        private final String name;
        private boolean clearable = true;

        private Builder(String name) {
            this.name = name;
        }

        public Builder location(int location) {
            return this;
        }

        public Builder clearable(boolean clearable) {
            this.clearable = clearable;
            return this;
        }

        public StorageDir build() {
            return new StorageDir(new File(AppContextHolder.getContext().getFilesDir(), name), clearable);
        }
    }
}
