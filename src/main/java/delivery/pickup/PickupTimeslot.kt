/*
 * Holds one pickup timeslot: an integer pickup_slots, a pickup_time string and an integer
 * data_time.
 */
package delivery.pickup

data class PickupTimeslot(val pickup_slots: Int, val pickup_time: String, val data_time: Int)
