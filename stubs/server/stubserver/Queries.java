package stubserver;

/** Endpoints of the query screens (violations, vehicle and licence data, scrap dates, licence reviews, detained vehicles, units). */
class Queries {
	static void register(ReplacementServer s) {
	}
}
