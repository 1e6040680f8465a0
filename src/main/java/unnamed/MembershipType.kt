package unnamed

/** Membership type sent with APIC registrations. */
enum class MembershipType {
    NON_MEMBER
}
