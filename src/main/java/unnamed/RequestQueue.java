/*
 * A first-in, first-out queue of download tasks, synchronized on itself. enqueue cancels every
 * queued task whose request has the same value, but those tasks stay in the queue, and then
 * appends the new task. dequeue takes the head, or returns null when the queue is empty.
 */
package unnamed;

import java.util.ArrayList;

public class RequestQueue {
    private ArrayList items = new ArrayList();

    public RequestQueue() {
    }

    public void enqueue(DownloadTask task) {
        synchronized(this) {
            FileTag request = task.getRequest();
            int i = 0;

            while(true) {
                if(i >= items.size()) {
                    items.add(task);
                    break;
                }

                DownloadTask queued = (DownloadTask)items.get(i);
                if(queued.getRequest().getValue() == request.getValue()) {
                    queued.cancel();
                }

                ++i;
            }
        }

    }

    public DownloadTask dequeue() {
        synchronized(this) {
            DownloadTask task;
            if(items.isEmpty()) {
                task = null;
            } else {
                task = (DownloadTask)items.get(0);
                items.remove(task);
            }

            return task;
        }
    }
}
