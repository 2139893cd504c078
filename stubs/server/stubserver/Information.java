package stubserver;

/** Endpoints of work guides, road broadcasts, traffic-police news, activity platform, app images. */
class Information {
	static void register(ReplacementServer s) {
	}
}
