CREATE TABLE IF NOT EXISTS dept (id INT PRIMARY KEY, name VARCHAR(32), catid VARCHAR(8));
DELETE FROM dept;
INSERT INTO dept VALUES (1, 'a', '1'), (2, 'b', '1'), (3, 'c', '2');
CREATE OR REPLACE PROCEDURE dept_count(IN cat VARCHAR(8), OUT total INT) SELECT count(*) INTO total FROM dept WHERE catid = cat;
