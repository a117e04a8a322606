/*
 * An immutable record of a source id, its file tag and a kind value, and accept passes it to the
 * dispatcher's writeRecord.
 */
package unnamed;

public class SourceEvent2 extends AbstractNode {

        public SourceEvent2(int i, FileTag os, int j) {
            sourceId = i;
            source = os;
            kind = j;
        }

        public int getSourceId() {
            return sourceId;
        }

        public FileTag getSource() {
            return source;
        }

        public int getKind() {
            return kind;
        }

        public void accept(EventDispatcher eventdispatcher) {
            eventdispatcher.writeRecord(this);
        }

        private final int sourceId;
        private final FileTag source;
        private final int kind;
    }
