/*
 * Holds one reservation's card number, date, numeric id, state and type; the class offers setters
 * only, so no getter here reads them back.
 */
package com.norvolix.liuzhoucgt.vo.appointment;

/**
 * One reservation (JSON key Reservation).
 */
public class Reservation {

	private String IDCard;
	private String reservationDate;
	/**
	 * The only int field, so it defaults to 0 until set.
	 */
	private int reservationID;
	private String reservationState;
	private String reservationType;
	/**
	 * Each setter stores its value as given, null included.
	 */
	public void setIDCard(String IDCard) {
		this.IDCard = IDCard;
	}
	public void setReservationDate(String reservationDate) {
		this.reservationDate = reservationDate;
	}
	public void setReservationID(int reservationID) {
		this.reservationID = reservationID;
	}
	public void setReservationState(String reservationState) {
		this.reservationState = reservationState;
	}
	public void setReservationType(String reservationType) {
		this.reservationType = reservationType;
	}
}
