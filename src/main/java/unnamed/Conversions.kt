package unnamed

/**
 * Keeps only the id and generation; every other WorkSpec field is dropped.
 */
fun WorkSpec.toTargetModel(): WorkSpecId {
    return WorkSpecId(id, generation)
}
