package com.quavatro.ingkee.mechanism.user.resource.verification;

/** One verification badge of the server's verified resource list; the store keys it by id. */
public class VerifiedModel {
    public int id;
}
