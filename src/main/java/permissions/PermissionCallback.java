package permissions;

/** An action kept until its permission request is answered (callers also name it permission.PermissionCallback). */
public interface PermissionCallback {
    void execute();
}
