package unnamed

object Migration12To13 : Migration(12, 13) {
    override fun migrate(db: SqlDatabase) {
        // Backfills nulls: a missing network type becomes 0.
        db.execSql(
            "UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL "
        )

        // Missing triggers become a zero-length blob.
        db.execSql(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL"
        )
    }
}
