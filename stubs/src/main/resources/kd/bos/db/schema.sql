-- Stand-in schema of the host: its tables, and views that map each entity's field paths to columns.
CREATE TABLE IF NOT EXISTS t_bd_materialmftinfo (fid BIGINT PRIMARY KEY, fmaterialattr VARCHAR(36));
CREATE TABLE IF NOT EXISTS t_pdm_mftbomentry (fentryid BIGINT PRIMARY KEY, fmaterialid BIGINT,
    fmaterialattr VARCHAR(36), fisjumplevel BOOLEAN);
CREATE VIEW IF NOT EXISTS "bd_materialmftinfo" ("id", "materialattr") AS
    SELECT fid, fmaterialattr FROM t_bd_materialmftinfo;
CREATE VIEW IF NOT EXISTS "pdm_mftbom" ("entry.id", "entry.entrymaterial", "entry.entrymaterialattr",
    "entry.entryisjumplevel") AS SELECT fentryid, fmaterialid, fmaterialattr, fisjumplevel FROM t_pdm_mftbomentry;
