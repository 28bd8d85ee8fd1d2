/*
 * Runs compute on a worker thread that the constructor creates but only start launches, stores the
 * result, then queues doWork on the Swing event thread. A ThreadSlot holds the worker until
 * compute ends or cancel clears it. await joins on that worker until the slot is cleared.
 */
package tellalia;

import javax.swing.SwingUtilities;

/**
 *
 *  Runs compute() on a background thread and then doWork() on the event dispatch thread.
 *
 */
public abstract class BackgroundTask {

    private Object result;

    private ThreadSlot holder;

    protected synchronized Object getResult() {
        return result;
    }

    private synchronized void setResult( Object result ) {
        this.result = result;
    }

    public abstract Object compute();

    public void doWork() {  }

    /**
     * Interrupting only stops compute if compute checks for it. Clearing the slot makes a later
     * start do nothing.
     */
    public void cancel() {
        Thread t = holder.getThread();
        if ( t != null ) t.interrupt();
        holder.clear();
    }

    public Object await() {
        while ( true ) {
            Thread t = holder.getThread();
            if ( t == null ) return getResult();
            try {
                // join returns at once on a thread not yet started, so await keeps looping until
                // the task runs and ends.
                t.join();
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    public BackgroundTask() {
        Runnable doit = new Runnable() {
            public void run() {
                doWork();
            }
        };

        Runnable startExec = new Runnable() {
            public void run() {
                try {
                    // If compute throws, the finally still clears the slot, but doWork is never
                    // queued.
                    setResult( compute() );
                } finally {
                    holder.clear();
                }
                SwingUtilities.invokeLater( doit );
            }
        };

        Thread t = new Thread( startExec );

        holder = new ThreadSlot( t );

    }

    public void start() {
        Thread t = holder.getThread();
        if ( t != null ) t.start();
    }
    
    private static class ThreadSlot {

        private Thread t;

        ThreadSlot( Thread t ) { this.t = t; }

        synchronized Thread getThread() { return t; }
        
        synchronized void clear()  { t = null; }
    }
}
