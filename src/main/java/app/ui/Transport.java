package app.ui;

import java.io.IOException;

/**
 * Every operation can throw ProtocolException2 or IOException, including the plain boolean
 * queries, so callers must handle both even when only checking state.
 */
public interface Transport {

    public boolean isReady()  throws ProtocolException2, IOException;

    public boolean isEnabled() throws ProtocolException2,IOException;

    public boolean hasNext()  throws ProtocolException2, IOException;

    public void flush()  throws ProtocolException2, IOException;

    public boolean isValid() throws ProtocolException2,IOException;

    public boolean isConnected() throws ProtocolException2,IOException;

    /**
     * The boolean results of contains and offer come from the implementation. This interface does
     * not define what they mean.
     */
    public boolean contains(String str)  throws ProtocolException2,IOException;

    public void close() throws ProtocolException2,IOException;

    public boolean offer(Object o) throws ProtocolException2,IOException;

}
