package pr.sna.lilbub;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * A permission name scoped to this package, used for C2D messaging.
         */
        public static final String C2D_MESSAGE="pr.sna.lilbub.permission.C2D_MESSAGE";
    }
}
