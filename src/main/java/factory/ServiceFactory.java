package factory;

/**
 * Creates a service (repository, API wrapper) from loosely typed arguments, e.g. a Context and a Retrofit
 * interface. Repositories declare a companion/object subclass that checks and casts the arguments.
 */
public abstract class ServiceFactory<T> {
    public abstract T create(Object... args);
}
