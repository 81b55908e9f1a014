package in.veltafen;

/**
 * An Interface for showing the Policy Screen
 * @exclude
 */
public interface PolicyCaller {
    /**
     * Implementations display the policy screen when this is called.
     */
    public void showPolicy();
}
