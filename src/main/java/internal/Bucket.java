package internal;

/**
 * One entry of BucketRegistry, under its key: it keeps the size limit the registry last gave it
 * (BucketRegistry.getBucket).
 */
public class Bucket {

    private long maxSize;

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
