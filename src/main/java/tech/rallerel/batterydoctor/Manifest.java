/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package tech.rallerel.batterydoctor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tech.rallerel.batterydoctor.permission.C2D_MESSAGE";
    }
}
