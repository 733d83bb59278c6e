package common;

/** The last step of RxInitializer.init: the tree tells of no Rx setting beyond the hooks RxInitializer installs itself. */
final class RxSetup {
    static void install() {
    }

    private RxSetup() {
    }
}
