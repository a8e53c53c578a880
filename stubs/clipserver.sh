#!/usr/bin/env bash
# Stand-in for the app's clip server, which can't be had here: a plain HTTP file server on
# localhost:8642 over stubs/clipserver/ (newclips.xml, top10.xml and the clip files in clips/).
# A name it lacks answers 404. The URLs in res/values/strings.xml point at it.
cd "$(dirname "$0")/clipserver" && exec python3 -m http.server 8642 --bind 127.0.0.1
