/*
 * Declares this package's C2D_MESSAGE permission name as a string constant.
 */
package com.dorralin.weddingphotoalbum;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorralin.weddingphotoalbum.permission.C2D_MESSAGE";
    }
}
