/*
 * A reentrant lock whose holders are kept as a stack of threads. begin waits while another thread
 * is on top, then pushes the caller. Each begin needs one finish from the same thread, which pops
 * an entry and wakes one waiter.
 */
package unnamed;

import java.util.Stack;

public class OwnerLock implements Session {

    public OwnerLock() {
        owners = new Stack();
    }

    public void begin() {
        boolean interrupted = false;
        synchronized(owners) {
            if(isLockedByOther())
                do {
                    // Waits until the stack is empty, since a wake-up after one pop may still find
                    // the owner's nested entries.
                    if(!hasOwner())
                        break;
                    try { owners.wait();} catch(InterruptedException interruptedexception) { interrupted = true;}
                } while(true);
            owners.push(Thread.currentThread());
        }
        // An interrupt received while waiting is restored once the lock is held.
        if(interrupted)
            Thread.currentThread().interrupt();
    }

    public void finish() {
        synchronized(owners) {
            if(isNotLocked() || isLockedByOther()) throw new IllegalMonitorStateException("Not locked or not owner.");
            owners.pop();
            owners.notify();
        }
    }

    private boolean isLockedByOther() { return hasOwner() && !owners.peek().equals(Thread.currentThread());}
    private boolean isNotLocked() {
        return !hasOwner();
    }
    private boolean hasOwner() {
        return owners.size() > 0;
    }

    private final Stack owners;
}
