ALTER TABLE Books_Search ADD COLUMN AvailabilityType INTEGER;
