package remote;

/** Watches whether the network can be reached. */
public interface ConnectivityMonitor {
    enum NetworkReachability { REACHABLE, UNREACHABLE }
}
