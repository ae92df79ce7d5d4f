package dordeto.dto.database;

/**
 * Closes the database connection when the program ends, so H2 writes its file and frees the lock.
 */
final class ShutdownHook extends Thread {

    @Override
    public void run() {
        // Runs on this hook's own thread during JVM shutdown, alongside any other hooks that are
        // running.
        Database.closeConnection();
    }
}
