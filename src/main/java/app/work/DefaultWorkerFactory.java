package app.work;

/**
 * Default {@link WorkerFactory} which instantiates workers using reflection.
 */

public final class DefaultWorkerFactory extends WorkerFactory {

}
