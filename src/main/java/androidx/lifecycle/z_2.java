package androidx.lifecycle;

/**
 * Contract for factories that return an instance of the requested type.
 */
public interface z_2 {

    /**
     * Creates an instance of the supplied class.
     * @param clazz Class to instantiate.
     * @return An instance of the supplied class.
     * @param <VM> The type to create.
     */
    <VM extends ViewModel> VM a(Class<VM> clazz);

}
