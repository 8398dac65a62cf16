package permissions;

/** An action kept until its permission request is answered. */
public interface PermissionCallback {
    void execute();
}
