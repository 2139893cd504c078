package stubserver;

/** Endpoints of driving exams, vehicle inspections and vehicle-office bookings. */
class Appointments {
	static void register(ReplacementServer s) {
	}
}
