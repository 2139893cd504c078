package stubserver;

/** Endpoints of real-name verification, binding of vehicles and licences, change requests, uploads. */
class Binding {
	static void register(ReplacementServer s) {
	}
}
