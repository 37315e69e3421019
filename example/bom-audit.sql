-- Materials 1-6 and their BOM entries; audit keys 1 to 5 (and one that does not parse) to see each rule.
INSERT INTO t_bd_materialmftinfo VALUES
    (1, '10040'),  -- becomes 10040: flag false
    (2, '10030'),  -- leaves 10020: flag false
    (3, '10020'),  -- becomes 10020: flag true
    (4, '10050'),  -- another change: attribute rewritten, flag kept
    (5, NULL),     -- no attribute: entries left alone
    (6, '10040');  -- not audited: entries left alone
INSERT INTO t_pdm_mftbomentry VALUES
    (101, 1, '10030', TRUE),
    (102, 1, '10020', TRUE),
    (201, 2, '10020', TRUE),
    (301, 3, '10030', FALSE),
    (401, 4, '10030', TRUE),
    (402, 4, '10030', FALSE),
    (501, 5, '10030', TRUE),
    (601, 6, '10030', TRUE);
