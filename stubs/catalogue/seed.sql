-- Stands in for the remote catalogue database: schema and invented sample content.
-- ${BASE} is replaced with the stand-in's base URL before the statements run.

CREATE TABLE live_radio_countries (
    country_id INTEGER PRIMARY KEY,
    country_name TEXT NOT NULL,
    country_code TEXT NOT NULL,
    country_flag TEXT
);

CREATE TABLE live_radio_radios (
    radio_id INTEGER PRIMARY KEY,
    radio_title TEXT NOT NULL,
    radio_source_url TEXT,
    radio_thumbnail TEXT,
    radio_state TEXT,
    country_id INTEGER REFERENCES live_radio_countries (country_id),
    isActive INTEGER NOT NULL DEFAULT 1000
);

CREATE TABLE live_radio_languages (
    radio_language_id INTEGER PRIMARY KEY,
    radio_language_name TEXT NOT NULL,
    radio_language_code TEXT NOT NULL
);

CREATE TABLE live_radio_language_relation (
    radio_id INTEGER NOT NULL REFERENCES live_radio_radios (radio_id),
    radio_language_id INTEGER NOT NULL REFERENCES live_radio_languages (radio_language_id)
);

CREATE TABLE live_radio_genres (
    genre_id INTEGER PRIMARY KEY,
    genre_name TEXT NOT NULL,
    thumbnail TEXT
);

CREATE TABLE live_radio_genre_relation (
    radio_id INTEGER NOT NULL REFERENCES live_radio_radios (radio_id),
    genre_id INTEGER NOT NULL REFERENCES live_radio_genres (genre_id)
);

CREATE TABLE live_radio_podcast_publishers (
    publisher_id INTEGER PRIMARY KEY,
    title TEXT NOT NULL
);

CREATE TABLE live_radio_podcast_languages (
    podcast_language_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    code TEXT NOT NULL
);

CREATE TABLE live_radio_podcasts (
    podcast_id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    source_url TEXT,
    thumbnail TEXT,
    description TEXT,
    publisher_id INTEGER REFERENCES live_radio_podcast_publishers (publisher_id),
    podcast_language_id INTEGER REFERENCES live_radio_podcast_languages (podcast_language_id)
);

CREATE TABLE live_radio_podcast_episodes (
    episode_id INTEGER PRIMARY KEY,
    podcast_id INTEGER NOT NULL REFERENCES live_radio_podcasts (podcast_id),
    title TEXT NOT NULL,
    thumbnail TEXT,
    source TEXT,
    date TEXT,
    duration TEXT,
    is_active INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE categories (
    c_id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    c_thumbnail TEXT
);

CREATE TABLE categories_relation (
    c_id INTEGER NOT NULL REFERENCES categories (c_id),
    podcast_id INTEGER NOT NULL REFERENCES live_radio_podcasts (podcast_id)
);

INSERT INTO live_radio_countries (country_id, country_name, country_code, country_flag) VALUES
    (1, 'United States', 'US', '${BASE}/media/flag_us.png'),
    (2, 'Germany', 'DE', '${BASE}/media/flag_de.png'),
    (3, 'India', 'IN', '${BASE}/media/flag_in.png');

INSERT INTO live_radio_radios (radio_id, radio_title, radio_source_url, radio_thumbnail, radio_state, country_id, isActive) VALUES
    (1, 'Sunrise Hits 101', '${BASE}/media/radio_1.wav', '${BASE}/media/radio_1.png', 'California', 1, 1000),
    (2, 'Rock ''n'' Roll FM', '${BASE}/media/radio_2.wav', '${BASE}/media/radio_2.png', 'Texas', 1, 1000),
    (3, 'Metro News Talk', '${BASE}/media/radio_3.wav', '${BASE}/media/radio_3.png', 'New York', 1, 1000),
    (4, 'Coastal Pop Radio', '${BASE}/media/radio_4.wav', '${BASE}/media/radio_4.png', '', 1, 1000),
    (5, 'Alpenwelle Pop', '${BASE}/media/radio_5.wav', '${BASE}/media/radio_5.png', 'Bavaria', 2, 1000),
    (6, 'Stadtfunk Nachrichten', '${BASE}/media/radio_6.wav', '${BASE}/media/radio_6.png', 'Berlin', 2, 1000),
    (7, 'Nordlicht Rock', '${BASE}/media/radio_7.wav', '${BASE}/media/radio_7.png', 'Hamburg', 2, 1000),
    (8, 'Sitar Beats Radio', '${BASE}/media/radio_8.wav', '${BASE}/media/radio_8.png', 'Maharashtra', 3, 1000),
    (9, 'Capital Khabar Live', '${BASE}/media/radio_9.wav', '${BASE}/media/radio_9.png', 'Delhi', 3, 1000);

INSERT INTO live_radio_languages (radio_language_id, radio_language_name, radio_language_code) VALUES
    (1, 'English', 'en'),
    (2, 'German', 'de'),
    (3, 'Hindi', 'hi');

-- Radio 4 has no language; radios 7 and 8 have two.
INSERT INTO live_radio_language_relation (radio_id, radio_language_id) VALUES
    (1, 1), (2, 1), (3, 1),
    (5, 2), (6, 2), (7, 2), (7, 1),
    (8, 3), (8, 1), (9, 3);

INSERT INTO live_radio_genres (genre_id, genre_name, thumbnail) VALUES
    (1, 'Pop', '${BASE}/media/genre_pop.png'),
    (2, 'Rock', '${BASE}/media/genre_rock.png'),
    (3, 'News', '${BASE}/media/genre_news.png');

-- Radios 1 and 8 have two genres.
INSERT INTO live_radio_genre_relation (radio_id, genre_id) VALUES
    (1, 1), (1, 2), (2, 2), (3, 3), (4, 1),
    (5, 1), (6, 3), (7, 2), (8, 1), (8, 2), (9, 3);

INSERT INTO live_radio_podcast_publishers (publisher_id, title) VALUES
    (1, 'Open Circuit Media'),
    (2, 'Lantern Audio'),
    (3, 'Kaffeehaus Verlag');

INSERT INTO live_radio_podcast_languages (podcast_language_id, name, code) VALUES
    (1, 'English', 'en'),
    (2, 'German', 'de');

INSERT INTO live_radio_podcasts (podcast_id, title, source_url, thumbnail, description, publisher_id, podcast_language_id) VALUES
    (1, 'Byte-Sized Tech', '${BASE}/media/podcast_1.png', '${BASE}/media/podcast_1.png',
        'Short weekly talks about gadgets, software and the "why" behind them. Ten minutes, no jargon.', 1, 1),
    (2, 'Footnotes of History', '${BASE}/media/podcast_2.png', '${BASE}/media/podcast_2.png',
        'Forgotten stories from the margins of history books. Each episode follows one small detail back to its source.', 2, 1),
    (3, 'Technik heute', '${BASE}/media/podcast_3.png', '${BASE}/media/podcast_3.png',
        'Neues aus Technik und Wissenschaft, verständlich erklärt.', 3, 2),
    (4, 'Zeitreise', '${BASE}/media/podcast_4.png', '${BASE}/media/podcast_4.png',
        'Geschichten aus der Geschichte: jede Woche ein Ort, ein Jahr, eine Begegnung.', 3, 2);

INSERT INTO live_radio_podcast_episodes (episode_id, podcast_id, title, thumbnail, source, date, duration, is_active) VALUES
    (1, 1, 'Why Batteries Age', '${BASE}/media/episode_1.png', '${BASE}/media/episode_1.wav', '2024-05-10T00:00:00-07:00', '0:12:40', 1),
    (2, 1, 'The Quiet Keyboard', '${BASE}/media/episode_2.png', '${BASE}/media/episode_2.wav', '2024-03-22T00:00:00-07:00', '0:09:55', 1),
    (3, 1, 'Fixing Old Phones', '${BASE}/media/episode_3.png', '${BASE}/media/episode_3.wav', '2023-12-01T00:00:00-08:00', '0:14:05', 1),
    (4, 2, 'The Printer''s Devil', '${BASE}/media/episode_4.png', '${BASE}/media/episode_4.wav', '2024-06-18T00:00:00-07:00', '0:42:10', 1),
    (5, 2, 'A Map With No Sea', '${BASE}/media/episode_5.png', '${BASE}/media/episode_5.wav', '2024-01-09T00:00:00-08:00', '0:38:27', 1),
    (6, 2, 'Lamplighters', '${BASE}/media/episode_6.png', '${BASE}/media/episode_6.wav', '2023-10-15T00:00:00-07:00', '1:02:03', 1),
    (7, 3, 'Chips aus Sand', '${BASE}/media/episode_7.png', '${BASE}/media/episode_7.wav', '2024-04-02T00:00:00-07:00', '0:27:18', 1),
    (8, 3, 'Das Netz unter dem Meer', '${BASE}/media/episode_8.png', '${BASE}/media/episode_8.wav', '2024-02-14T00:00:00-08:00', '0:31:44', 1),
    (9, 3, 'Roboter im Garten', '${BASE}/media/episode_9.png', '${BASE}/media/episode_9.wav', '2023-11-20T00:00:00-08:00', '0:24:59', 1),
    (10, 4, 'Die Brücke von 1888', '${BASE}/media/episode_10.png', '${BASE}/media/episode_10.wav', '2024-07-05T00:00:00-07:00', '0:45:30', 1),
    (11, 4, 'Salz und Silber', '${BASE}/media/episode_11.png', '${BASE}/media/episode_11.wav', '2024-02-28T00:00:00-08:00', '0:51:12', 1),
    (12, 4, 'Der letzte Postreiter', '${BASE}/media/episode_12.png', '${BASE}/media/episode_12.wav', '2023-09-07T00:00:00-07:00', '0:39:48', 1);

INSERT INTO categories (c_id, title, c_thumbnail) VALUES
    (1, 'Technology', '${BASE}/media/category_1.png'),
    (2, 'History', '${BASE}/media/category_2.png');

INSERT INTO categories_relation (c_id, podcast_id) VALUES
    (1, 1), (1, 3),
    (2, 2), (2, 3), (2, 4);
