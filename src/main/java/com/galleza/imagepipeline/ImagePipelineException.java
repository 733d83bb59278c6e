package com.galleza.imagepipeline;

/** An image could not be optimized (common.ImageOptimizer): the message says why. */
public class ImagePipelineException extends RuntimeException {

    public ImagePipelineException(String message) {
        super(message);
    }
}
