package remote;

/** Watches whether the network can be reached. */
public interface ConnectivityMonitor {
    /** Whether the network can be reached. */
    enum NetworkReachability { REACHABLE, UNREACHABLE }
}
