-- Tables of the form service, as the entities map them.

CREATE TABLE IF NOT EXISTS dg_vote (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  INSTANCE_ID_ varchar(64),
  USER_ID_ varchar(64),
  VOTE_STATE_ varchar(20),
  TENANT_ID_ varchar(64)
);

-- URL forms


-- import logs, check jars, reminders, tags, simple designs


-- authorizations, custom components


-- form templates, history


-- form template export/import, mobile forms


-- custom queries, custom dialogs


-- business objects


-- data templates, drafts, reminder settings

